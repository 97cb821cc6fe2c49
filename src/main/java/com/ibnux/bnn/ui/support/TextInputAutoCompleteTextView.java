/*
 * Gives the keyboard a hint text taken from the nearest enclosing TextInputLayout when this
 * field's own editor info has none.
 */
package com.ibnux.bnn.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * An AutoCompleteTextView inside a TextInputLayout: the keyboard gets the layout's hint.
 */
public class TextInputAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * This two-argument constructor is the one used when the view is inflated from XML.
     */
    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Fills only a missing hint, and only when an input connection exists.
        if (connection != null && outAttrs.hintText == null) {
            // Walks up the parent chain and stops at the first TextInputLayout; with none found,
            // hintText stays null.
            for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof TextInputLayout) {
                    outAttrs.hintText = ((TextInputLayout) parent).getHint();
                    break;
                }
            }
        }
        return connection;
    }
}
