/*
 * Robolectric tests that load the preference XML into a minimal PreferenceActivity and compare the
 * resulting tree with the app's resources. They check the number of top-level entries, each known
 * key's Preference class, title and summary, and the entries and values of the three list
 * preferences. The activity is built once per test instance, and its Resources are used for every
 * lookup.
 */
package it.valladex.bluebill.mobile.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
  /**
   * A bare activity whose only job is to inflate R.xml.preferences so that findPreference can
   * search it.
   */
  public static class Settings extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle state) {
      super.onCreate(state);
      addPreferencesFromResource(R.xml.preferences);
    }
  }

  /**
   * setup() drives the activity through creation, so the preferences exist before any test reads
   * them.
   */
  private final PreferenceActivity settings = Robolectric.buildActivity(Settings.class).setup().get();
  private final Resources resources = settings.getResources();

  @Test
  public void eachPreferenceHasItsKindAndStrings() {
    // This counts only top-level items, while findPreference also searches nested groups, which is
    // how nine keys are found among five items.
    assertEquals(5, settings.getPreferenceScreen().getPreferenceCount());
    for (String kind : new String[] {"primaryLanguage ListPreference", "secondaryLanguage ListPreference",
        "scientificNames CheckBoxPreference", "nameMatcher ListPreference", "taxonomy Preference",
        "usePaidLocationServices CheckBoxPreference", "findAddresses CheckBoxPreference",
        "allowConnections CheckBoxPreference", "defaultRecipients EditTextPreference"}) {
      // Each entry is "key ClassName". For example, "taxonomy Preference" gives the key taxonomy,
      // and the next assertion rebuilds the string from the simple class name of the found
      // preference.
      String key = kind.split(" ")[0];
      android.preference.Preference preference = settings.findPreference(key);
      assertEquals(kind, key + " " + preference.getClass().getSimpleName());
      // Title and summary are found by naming convention. For example, key nameMatcher needs the
      // strings preferences_nameMatcher_title and preferences_nameMatcher_summary.
      assertEquals(string("preferences_" + key + "_title"), preference.getTitle());
      assertEquals(string("preferences_" + key + "_summary"), preference.getSummary());
    }
  }

  private String string(String name) {
    // getIdentifier returns 0 for an unknown name, and getString(0) then throws, which fails the
    // test.
    return resources.getString(resources.getIdentifier(name, "string", settings.getPackageName()));
  }

  @Test
  public void listsOfferTheirArrays() {
    assertOffers("primaryLanguage", R.array.localeNames, R.array.localeValues);
    assertOffers("secondaryLanguage", R.array.secondaryLocaleNames, R.array.secondaryLocaleValues);
    assertOffers("nameMatcher", R.array.nameMatcherNames, R.array.nameMatcherValues);
  }

  private void assertOffers(String key, int names, int values) {
    // The cast throws ClassCastException if the key is not a ListPreference.
    ListPreference list = (ListPreference) settings.findPreference(key);
    assertArrayEquals(resources.getStringArray(names), list.getEntries());
    assertArrayEquals(resources.getStringArray(values), list.getEntryValues());
  }
}
