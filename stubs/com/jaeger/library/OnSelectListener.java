// Stand-in for the selectable-text library's OnSelectListener (com.jaeger.library, not served).
package com.jaeger.library;

public interface OnSelectListener {
    void onTextSelected(CharSequence content);
}
