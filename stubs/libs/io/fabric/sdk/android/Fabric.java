// Stand-in for Fabric (crash reporting), which no registry here serves. It keeps the kits it is given
// and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric
{
    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits)
    {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits)
    {
        singleton = new Fabric(Arrays.asList(kits));
        return singleton;
    }
}
