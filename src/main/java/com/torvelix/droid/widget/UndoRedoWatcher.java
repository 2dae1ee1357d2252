/*
 * Text watcher that keeps undo and redo history for one EditText. Each user edit pushes the text
 * from before the edit onto the undo stack and clears the redo stack. undo and redo move the
 * current text to the opposite stack and restore the popped text. The restoring flag marks the
 * watcher's own setText calls so they are not recorded as edits.
 */
package com.torvelix.droid.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 输入框的撤销/重做：记下每次修改前的文字
 */
public class UndoRedoWatcher implements TextWatcher {

    private final EditText editText;
    private final Deque<String> undoStack = new ArrayDeque<>();
    private final Deque<String> redoStack = new ArrayDeque<>();
    /**
     * Captured in beforeTextChanged and pushed in afterTextChanged for the same change.
     */
    private String before;
    private boolean restoring;

    public UndoRedoWatcher(EditText editText) {
        this.editText = editText;
        // The watcher registers itself here, so history starts with the first change after
        // construction.
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!restoring) {
            before = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (restoring) {
            return;
        }
        undoStack.push(before);
        redoStack.clear();
        // Hook for subclasses, called after every recorded edit but not after undo or redo.
        onEdit(s);
    }

    protected void onEdit(Editable s) {
    }

    public void undo() {
        if (!undoStack.isEmpty()) {
            // For example, after typing "a" and then "ab", undo moves "ab" to the redo stack and
            // restores "a", and redo brings "ab" back.
            redoStack.push(editText.getText().toString());
            restore(undoStack.pop());
        }
    }

    public void redo() {
        if (!redoStack.isEmpty()) {
            undoStack.push(editText.getText().toString());
            restore(redoStack.pop());
        }
    }

    private void restore(String text) {
        // The flag must be set before setText, because setText calls the watcher callbacks
        // synchronously.
        restoring = true;
        editText.setText(text);
        // Puts the cursor at the end of the restored text.
        editText.setSelection(text.length());
        restoring = false;
    }
}
