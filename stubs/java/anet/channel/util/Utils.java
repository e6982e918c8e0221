// Stand-in for the push SDK's anet.channel.util.Utils: only its static context field, which
// AddAddressActivity assigns. The push SDK itself can't be reached here.
package anet.channel.util;

import android.content.Context;

public class Utils {
    public static Context context;
}
