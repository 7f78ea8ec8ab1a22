// Stand-in for Firebase Remote Config's settings store: a = its preferences, b = their lock.
package d.k.d.s.o;

import android.content.SharedPreferences;

public class m_2 {

    public final SharedPreferences a;
    public final Object b = new Object();

    public m_2(SharedPreferences preferences) {
        this.a = preferences;
    }
}
