/*
 * Serves as the menu screen for adding friends. Back closes it, search opens FriendsSearchActivity
 * and closes this screen, and the import row opens ImportContactsActivity while keeping this
 * screen open. When AccountSession has a non-empty name, it is shown through the my_name format
 * string.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.user.AccountSession;

/**
 *添加好友
 */
public class FriendsAddActivity extends UserAfkActivity implements OnClickListener {

    private static final String TAG = "AddFriendsActivity";
    private Button backButton;
    private TextView searchButton;
    private TextView nicknameView;
    private View importContactsView;

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(searchButton)) {
            startActivity(new Intent(this, FriendsSearchActivity.class));
            // Closing this screen means backing out of the search returns to whichever screen was
            // below it, not to this menu.
            finish();
        } else if (v.equals(importContactsView)) {
            startActivity(new Intent(this, ImportContactsActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        backButton = (Button) findViewById(R.id.add_friends_title_back_button);
        searchButton = (TextView) findViewById(R.id.add_friends_search_name_button);
        importContactsView = findViewById(R.id.add_friends_import_contacts_Line);
        searchButton.setOnClickListener(this);
        importContactsView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nicknameView = (TextView) findViewById(R.id.friend_my_nickname);
        // Replaces the nickname text only when the session name is non-empty; otherwise the
        // layout's own text stays.
        if(!TextUtils.isEmpty(AccountSession.getUname2())){
            String myName = String.format(getString(R.string.my_name), AccountSession.getUname2());
            nicknameView.setText(myName);
        }

    }

}
