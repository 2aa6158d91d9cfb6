package com.privetia.senior;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** An activity embedded by the home screen's ActivityGroup has the group as its parent (HOST.md). */
@Implements(Activity.class)
public class ShadowEmbeddedActivity extends ShadowActivity {
  @RealObject Activity real;

  @Implementation
  protected Activity getParent() {
    return ReflectionHelpers.getField(real, "mParent");
  }
}
