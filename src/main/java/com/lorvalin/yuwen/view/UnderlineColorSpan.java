/*
 * Span that underlines text in a chosen colour by reflectively calling TextPaint's
 * setUnderlineText(int, float) with that colour and a thickness of 3. If the method cannot be
 * found or invoked, any exception falls back to a plain underline.
 */
package com.lorvalin.yuwen.view;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import java.lang.reflect.Method;

public class UnderlineColorSpan extends CharacterStyle implements UpdateAppearance
{

    private static final String TAG = "ColorUnderLineSpan";

    private final int underlineColor;

    public UnderlineColorSpan(int underlineColor)
    {
        this.underlineColor = underlineColor;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        try
        {
            Method showUnderLine = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
            showUnderLine.invoke(ds, this.underlineColor, 3f);
        }
        catch (Exception e)
        {
            ds.setUnderlineText(true);
        }
    }

}
