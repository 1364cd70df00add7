/*
 * Lets a title bar listener override only the clicks it needs, since each defaults to doing
 * nothing.
 */
package unnamed;

import com.hjq.bar.TitleBar;

public interface TitleBarListener {

    default void onLeftClick(TitleBar titleBar) {}

    default void onTitleClick(TitleBar titleBar) {}

    default void onRightClick(TitleBar titleBar) {}
}
