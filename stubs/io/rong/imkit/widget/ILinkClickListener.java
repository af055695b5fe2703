// Stand-in for the IM SDK's io.rong.imkit.widget.ILinkClickListener: told of a tapped link.
package io.rong.imkit.widget;

public interface ILinkClickListener {
    /** returns true when the tap was handled */
    boolean onLinkClick(String link);
}
