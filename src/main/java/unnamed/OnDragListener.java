/*
 * Callback receiving a drag as horizontal and vertical offsets.
 */
package unnamed;

public interface OnDragListener {
    void onDrag(float dx, float dy);
}
