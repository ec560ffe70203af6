/*
 * Shows the name of the LessonInfo passed as "lesson_info" as the title, and its chapter names one
 * per line in a single text view. The back button only finishes the screen.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.bean.LessonInfo;

/**
 * 合作课程（type 4）的学习指引：课程名和各章目录（"lesson_info"）。
 */
public class LearningPartnerLessonGuideActivity extends UserAfkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_partner_lesson_guide);
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LessonInfo lesson = getIntent().getParcelableExtra("lesson_info");
        // Without a lesson there is nothing to show, so the screen closes right after setting its
        // layout.
        if (lesson == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.setting_about_title)).setText(lesson.getName());
        StringBuilder catalog = new StringBuilder();
        // With no courses the text stays empty. With chapters A and B it reads A, newline, B,
        // newline.
        if (lesson.getCourses() != null) {
            for (LessonInfo.LessonChapterBean chapter : lesson.getCourses()) {
                catalog.append(chapter.getName()).append('\n');
            }
        }
        ((TextView) findViewById(R.id.text_content)).setText(catalog);
    }
}
