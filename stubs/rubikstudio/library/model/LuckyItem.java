// Stand-in for the rubikstudio LuckyWheel library (LuckyItem), which no registry serves: one segment
// of the wheel, with the texts and the colour the wheel draws it in.
package rubikstudio.library.model;

public class LuckyItem {
    /** Main text of the segment (drawn large). */
    public String topText;
    /** Second text of the segment (drawn small, below topText). */
    public String secondaryText;
    /** Fill colour of the segment (ARGB). */
    public int color;

    public LuckyItem() {
    }
}
