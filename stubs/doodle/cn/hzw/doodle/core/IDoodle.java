/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: the drawing state of a doodle. Sizes are in px of the picture. */
package cn.hzw.doodle.core;

public interface IDoodle {
    void setSize(int paintSize);

    int getSize();

    void setPen(IDoodlePen pen);

    IDoodlePen getPen();

    void setShape(IDoodleShape shape);

    IDoodleShape getShape();

    void setColor(IDoodleColor color);

    IDoodleColor getColor();

    void setIsDrawableOutside(boolean isDrawableOutside);

    void setDoodleMinScale(float minScale);

    float getDoodleMinScale();

    void setDoodleMaxScale(float maxScale);

    float getDoodleMaxScale();

    void addItem(IDoodleItem item);

    int getItemCount();

    int getRedoItemCount();

    boolean undo();

    boolean redo(int step);

    /** Renders the picture with the drawing and hands it to the listener's onSaved. */
    void save();
}
