/*
 * Accepts a string as an email only when it is non-empty and fully matches Android's EMAIL_ADDRESS
 * pattern.
 */
package earn.free.bitcoin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

public class Validator {

    public static boolean isValidEmail(Context c, String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
