package com.velrofen.heos.control.ui.components.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.velrofen.heos.phone.R;

/**
 * The app's text field: an edit text with the accessors the screens use (input text, editor
 * listener, transformation, cursor, highlight for a field in error, clear button).
 */
public class CustomEditText extends AppCompatEditText {

    private CharSequence originalText;
    /** The field's clear button: a screen finds it with findViewById(R.id.clearButton) on the field and sets its click. */
    private View clearButton;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The field itself; screens read and style it through this. */
    public EditText getEditText() {
        return this;
    }

    public Editable getInputText() {
        return getText();
    }

    public Editable getTextValue() {
        return getText();
    }

    public Editable getContent() {
        return getText();
    }

    public void setInputText(CharSequence text) {
        setText(text);
    }

    public void setFieldText(CharSequence text) {
        setText(text);
    }

    public void setTextValue(CharSequence text) {
        setText(text);
    }

    public void setContent(CharSequence text) {
        setText(text);
    }

    /** Shows the text and keeps it as the value the field started from. */
    public void setOriginalText(CharSequence text) {
        originalText = text;
        setText(text);
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public void setHintText(CharSequence hint) {
        setHint(hint);
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        setOnEditorActionListener(listener);
    }

    public void setEditorListener(TextView.OnEditorActionListener listener) {
        setOnEditorActionListener(listener);
    }

    public void addTextWatcher(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    public void removeTextWatcher(TextWatcher watcher) {
        removeTextChangedListener(watcher);
    }

    /** Null shows the text as typed (e.g. a password made visible). */
    public void setInputTransformation(TransformationMethod method) {
        setTransformationMethod(method);
    }

    public void setTransformation(TransformationMethod method) {
        setTransformationMethod(method);
    }

    public void setTextTransformation(TransformationMethod method) {
        setTransformationMethod(method);
    }

    public int getCursorPosition() {
        return getSelectionEnd();
    }

    public void selectRange(int start, int end) {
        setSelection(start, end);
    }

    public void setInputSelection(int start, int end) {
        setSelection(start, end);
    }

    public void setSelectionEnabled(boolean enabled) {
        setTextIsSelectable(enabled);
    }

    /** An android.text.InputType value. */
    public void setInputMode(int inputType) {
        setInputType(inputType);
    }

    public void setEditInputType(int inputType) {
        setInputType(inputType);
    }

    /** Flags added to the input type. */
    public void setInputFlags(int flags) {
        setInputType(getInputType() | flags);
    }

    /** An EditorInfo.IME_ACTION_* value. */
    public void setImeMode(int imeOptions) {
        setImeOptions(imeOptions);
    }

    public void setImeOption(int imeOptions) {
        setImeOptions(imeOptions);
    }

    public void setInputFilters(InputFilter[] filters) {
        setFilters(filters);
    }

    /** Marks the field, e.g. one whose input is wrong. */
    public void setHighlighted(boolean highlighted) {
        setActivated(highlighted);
    }

    /** Shows a clear icon at the end of the field. */
    public void showClearButton(boolean show) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, show ? R.drawable.ic_clear_text : 0, 0);
    }

    /** Finds the field's clear button as on a field that holds one (its end icon, see showClearButton). */
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewTraversal(int id) {
        if (id == R.id.clearButton) {
            if (clearButton == null) {
                clearButton = new View(getContext());
                clearButton.setId(id);
            }
            return (T) clearButton;
        }
        return super.findViewTraversal(id);
    }
}
