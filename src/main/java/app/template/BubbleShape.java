/*
 * Enumerates bubble shapes, each paired with an integer resource id, and gives each a lowercase
 * name through toString.
 */
package app.template;

public enum BubbleShape {
    
    None(0),
    LeftLeaf(2131165540),
    RightLeaf(2131165542),
    LeftSpeechBalloon(2131165541),
    RightSpeechBalloon(2131165543);

    public final int resId;

    BubbleShape(int resId) {
        
        this.resId = resId;
    }

    @Override
    public final String toString() {
        // Maps by ordinal: 1 is leftleaf, 2 rightleaf, 3 leftspeechballoon, 4 rightspeechballoon,
        // and ordinal 0 falls through to none.
        int ordinal = this.ordinal();
        if(ordinal != 1) {
            if(ordinal == 2) {
                return "rightleaf";
            }
            if(ordinal == 3) {
                return "leftspeechballoon";
            }
            if(ordinal != 4) {
                return "none";
            }
            return "rightspeechballoon";
        }
        return "leftleaf";
    }


}
