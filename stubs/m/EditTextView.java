// Stand-in for appcompat's AppCompatEditText (m.EditTextView): the platform EditText.
package m;

import android.content.Context;
import android.widget.EditText;

public class EditTextView extends EditText {
    public EditTextView(Context context) {
        super(context);
    }
}
