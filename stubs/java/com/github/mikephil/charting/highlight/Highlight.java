// Stand-in for MPAndroidChart (com.github.mikephil.charting): a highlighted value; callers only
// pass null to clear highlights.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
