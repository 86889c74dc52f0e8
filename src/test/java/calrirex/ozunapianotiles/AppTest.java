/*
 * Robolectric tests on SDK 34 that check what the build generates and declares. One test starts
 * the activity the manifest marks as launcher and checks its title and theme. Another checks that
 * each resource id in the app's and two libraries' R classes resolves back to its own type and
 * name. A third checks that the AdsAttrs styleable indexes read the matching attributes.
 */
package calrirex.ozunapianotiles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 34)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppTest
{
    @Test
    public void launcherActivityStarts() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launch intent, so this follows whichever activity is
        // declared as launcher, and asSubclass throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
        // The theme is read from the manifest's activity entry, not from the running activity.
        assertEquals(R.style.UnityThemeSelector, activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).theme);
    }

    @Test
    public void everyIdNamesItsResource() throws Exception
    {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> r : new Class<?>[] {R.class, com.google.android.gms.admob.R.class, com.unity3d.ads.R.class})
        {
            for (Class<?> type : r.getClasses())
            {
                // Styleable fields hold int arrays and attribute indexes rather than resource ids,
                // so resolving them as resources would fail.
                if (type.getSimpleName().equals("styleable"))
                {
                    continue;
                }
                for (Field field : type.getFields())
                {
                    int id = field.getInt(null);
                    assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
                    // Style entries keep dots where their field names have underscores, so a field
                    // Theme_App must resolve to Theme.App; other types replace '_' with itself and
                    // compare unchanged.
                    assertEquals(field.getName().replace('_', type.getSimpleName().equals("style") ? '.' : '_'), resources.getResourceEntryName(id));
                }
            }
        }
    }

    @Test
    public void adsAttrsAreReadAtTheirIndexes()
    {
        // The returned values follow the order of the AdsAttrs array, so each generated index must
        // point at its own attribute.
        TypedArray values = RuntimeEnvironment.getApplication().obtainStyledAttributes(Robolectric.buildAttributeSet()
            .addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adSizes, "BANNER,FULL").addAttribute(R.attr.adUnitId, "unit")
            .build(), R.styleable.AdsAttrs);
        assertEquals("BANNER", values.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("BANNER,FULL", values.getString(R.styleable.AdsAttrs_adSizes));
        assertEquals("unit", values.getString(R.styleable.AdsAttrs_adUnitId));
    }
}
