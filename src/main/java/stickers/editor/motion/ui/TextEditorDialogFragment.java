/*
 * Builds an AlertDialog around an EditText filled from the fragment's arguments. OK reads the
 * edited text and passes it to the host activity, which must implement OnTextChangedListener.
 * Cancel just closes.
 */
package stickers.editor.motion.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.EditText;

/** Edits a text given as "editor_text_arg"; OK hands the new text to the activity. */
public class TextEditorDialogFragment extends DialogFragment {
    /**
     * The host activity implements this, because OK casts getActivity() to it.
     */
    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editText = new EditText(getActivity());
        // A fixed id lets the framework keep the typed text when the dialog is recreated.
        editText.setId(android.R.id.edit);
        // The arguments must be set before the dialog is created, since the string is read from
        // them here.
        editText.setText(getArguments().getString("editor_text_arg"));
        // All the text starts selected, so typing replaces the old text.
        editText.selectAll();
        return new AlertDialog.Builder(getActivity())
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ((OnTextChangedListener) getActivity()).onTextChanged(editText.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
