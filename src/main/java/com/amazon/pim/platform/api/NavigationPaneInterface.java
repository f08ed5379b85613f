/*
 * Describes a hierarchical navigation pane and the node tree that feeds it. Apps build a tree of
 * NavTreeNode objects with the add methods, each node keyed by a long id that should stay the same
 * between updates, and then pass nodes to update. expand, collapse and scrollToItem also address
 * nodes by those ids. Changes made through a node's update* methods notify that node's single
 * OnNodeUpdateListener, while direct writes to the public fields notify nobody. Clicks come back
 * through OnClickListener, whose boolean result says whether the app consumed the click.
 */
package com.amazon.pim.platform.api;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The NavigationPaneInterface is a hierarchical based view similar to Android's ExpandableListView.
 * The implemented interface will control the hierarchical list.  Duo Native apps
 * should setup the data being displayed in the hierarchical navigation pane and
 * push any changes through update.
 *
 * In order to dissociate the view from the dataset the interface uses numeric identifiers
 * to track items between updates.  The long ids should be the same across nodes in the tree
 * and should remain the same between updates (to support view persistence).
 */
public interface NavigationPaneInterface {

    /**
     * Node Update Listener to listen on for any changes to NavTreeNode
     */
    interface OnNodeUpdateListener {
        /**
         * Called when Name of the Node is updated
         * @param node NavTreeNode being updated
         */
        void onUpdateName(NavTreeNode node);

        /**
         * Called when Icon of the Node is updated
         * @param node NavTreeNode being updated
         */
        void onUpdateIcon(NavTreeNode node);

        /**
         * Called when the Badge Text of the Node is updated
         * @param node NavTreeNode being updated
         */
        void onUpdateBadgeText(NavTreeNode node);

        /**
         * Called when the check status of the Node is updated
         * @param node NavTreeNode being updated
         */
        void onUpdateCheckStatus(NavTreeNode node);
    }
    /**
     * Listener for when a click is seen on the navigation pane.  This will give an event on
     * the tree node.
     * NOTE: You must return true if you consume the click
     */
    interface OnClickListener {

        /**
         * Called when a click event is given on the Navigation View Hierarchical Tree on a NavTreeNode
         * You must return true if you consume the click
         * @param item The NavTreeNode that was clicked
         * @return True if you consume the event, false otherwise.
         */
        boolean onClick(NavTreeNode item, View view);
    }

    /**
     * A node in the navigation tree.
     */
    static public class NavTreeNode  implements Comparable<NavTreeNode> {

        /**
         * The neutral ID used to identify this item between updates
         */
        public final long id;

        /**
         * The type of node
         */
        public final NodeType type;

        /**
         * The name of the item being shown.
         */
        public String name;

        /**
         * An icon that will be displayed as the drawable resource.  Duo Native apps should set
         * the bounds of the drawables appropriately
         */
        public Drawable icon;

        /**
         * Some text that is displayed to the right of the item.  This is helpful for displaying
         * the size of a directory
         */
        public CharSequence badgeText;

        /**
         * A core flag which is available to all nodes to determine if an item is checked or not.
         */
        public boolean checked;

        /**
         * A core flag used to determine if an item being displayed can actually be checked.  In short
         * if this item is true then 'checked' will actually check off the item.
         */
        public boolean checkable;

        /**
         * Watches for disabled states
         */
        public boolean disabled;

        /**
         * The level in the nodes tree for this item relative to the root (0).
         */
        public int level;

        /**
         * A link to the id of the header section (if one existed).
         */
        public long headerId;

        /**
         * This is an additional data object that can be attached directly the underlying node.
         */
        public Object tag;

        /**
         * All the nodes that are under this node.
         */
        private List<NavTreeNode> nodes;

        /**
         * A node holds only one listener: setOnNodeUpdateListener replaces any earlier one, and
         * passing null turns notifications off, because every update* method checks for null
         * first.
         */
        private OnNodeUpdateListener mListener;

        /**
         * The default constructor.
         * @param type The NodeType
         * @param id The id to identify this item
         * @param name The name of the item to be displayed
         */
        public NavTreeNode(NodeType type, long id, String name) {
            // type and id are final, so a node never changes type or identity and a new type needs
            // a new node; the children list stays null until the first child is added.
            this.type = type;
            this.id = id;
            this.name = name;
        }

        /**
         * Placed for method chaining so that you can add
         * a child to a parent and modify the child.
         * @param type The NodeType
         * @param id The id to identify this item
         * @param name The name of the item to be displayed
         * @return The sub node created
         */
        public NavTreeNode add(NodeType type, long id, String name) {
            // Creates a child with no listener and no children and appends it. The method returns
            // the child, not the parent, so calls chain onto the new node, e.g.
            // root.add(NodeType.Item, 1, "Inbox").updateBadgeText("3").
            NavTreeNode node = new NavTreeNode(type, id, name);
            // -1 appends the node at the end
            this.add(-1, node);
            return node;
        }

        /**
         * Add a node
         * @param idx The position in the list, or -1 to append
         * @param node The complete node to be add via index position.
         */
        private void add(int idx, NavTreeNode node) {
            // The children list is created lazily, so leaf nodes carry no list at all; hasNodes
            // and getNodes hide that null from callers.
            if (nodes == null) {
                nodes = new ArrayList<NavTreeNode>();
            }

            // Any index other than -1 goes to List.add(int, E), which shifts later children right
            // and throws IndexOutOfBoundsException outside 0..size. For example, index 2 on a node
            // with one child throws, while index 1 appends.
            if (idx == -1) {
                nodes.add(node);
            }
            else {
                nodes.add(idx, node);
            }
        }

        /**
         * Add a child by index
         * @param idx The index
         * @param type The NodeType
         * @param id The id to identify this item
         * @param name The name of the item to be displayed
         * @return The sub node created
         */
        public NavTreeNode add(int idx, NodeType type, long id, String name) {
            // Like the appending add, but inserts the child at idx; on a node with no children
            // yet, only 0 and -1 are accepted.
            NavTreeNode node = new NavTreeNode(type, id, name);
            this.add(idx, node);
            return node;
        }

        /**
         * If this item has children (applicable to NodeType ExpandableItem).
         * @return True if this node has underlying nodes.
         */
        public boolean hasNodes() {
            // A list that was never created and one that is now empty both count as having no
            // children.
            return (nodes != null && nodes.size() > 0);
        }

        /**
         * This one list is shared by every leaf and returned from getNodes, so callers treat that
         * result as read-only and insert children only through add.
         */
        static final private List<NavTreeNode> EMPTY_NODES = new ArrayList<NavTreeNode>(0);

        /**
         * The underlying nodes
         * @return A list of all underlying nodes if any.
         */
        public List<NavTreeNode> getNodes() {
            // For a node with children, this returns the live internal list rather than a copy, so
            // changes made through it alter the tree directly and notify no listener.
            return (nodes == null) ? EMPTY_NODES : nodes;
        }

        @Override
        public int compareTo(NavTreeNode node) {
            // Orders nodes by name with String.compareTo, which is case-sensitive, so "Zed" sorts
            // before "apple". A null argument or a null name on the other node returns -1, while
            // this node's own name must be non-null or the call throws NullPointerException.
            if (null != node && null != node.name) {
                return this.name.compareTo(node.name);
            } else {
              // always put null last
              return -1;
            }
        }

        public void setOnNodeUpdateListener(OnNodeUpdateListener listener) {
            mListener = listener;
        }

        /**
         * Each update* method writes its field first and then notifies, so the listener reads the
         * new value from the node it receives. No method checks for an unchanged value, so
         * repeating the same name still fires a notification.
         */
        public void updateName(String name) {
            this.name = name;
            if (mListener != null) {
                mListener.onUpdateName(this);
            }
        }

        public void updateIcon(Drawable icon) {
            this.icon = icon;
            if (mListener != null) {
                mListener.onUpdateIcon(this);
            }
        }

        /**
         * The badge is a CharSequence, so styled text such as a Spannable count can be passed.
         */
        public void updateBadgeText(CharSequence badge) {
            this.badgeText = badge;
            if (mListener != null) {
                mListener.onUpdateBadgeText(this);
            }
        }

        /**
         * Sets checked even when checkable is false; the checkable field decides whether that
         * actually checks the item off.
         */
        public void updateCheckStatus(boolean isChecked) {
            this.checked = isChecked;
            if (mListener != null) {
                mListener.onUpdateCheckStatus(this);
            }
        }

        /**
         * The types of nodes that are in the NavPane
         */
        public enum NodeType {
            Header,
            Item,
            /**
             * hasNodes and getNodes matter most for ExpandableItem, but add accepts children on a
             * node of any type.
             */
            ExpandableItem,
            Button,
            /**
             * Root fits the level 0 from which the level field counts.
             */
            Root,

            /**
             * A virtual node can not be expanded / collapsed but can be clicked (even if checkable is false)
             */
            VirtualItem,

            /**
             * The special Search Type.
             */
            Search
        }
    }

    /**
     * Sets up the OnNavigationPaneClickListener for when nodes clicks are seen on the
     * tree
     * @param listener The click listener to use.
     */
    void setOnNavigationPaneClickListener(OnClickListener listener);

    /**
     * Replaces an items in the tree with the specified one (except for the root node)
     * @param node The new node to replace an existing node.
     */
    boolean update(NavTreeNode node);

    /**
     * See the minimum item that you can collapse.
     * @param parentId The minimum parent id to collapse up to
     */
    boolean collapse(long parentId);

    /**
     * Expand a parent id from a tree item
     * @param id The id to expand to.
     */
    boolean expand(long id);

    /**
     * Collapses all items in the navigation pane.
     */
    void collapseAll();

    /**
     * With a parent id see if you can scroll down to an item.
     * @param parentId The id of the item to show.
     */
    boolean scrollToItem(long parentId);

    /**
     * Used by DuoNative developers to retrieve the custom content view for gutting
     * @return View Instance of custom content view for gutting
     */
    View getContentView();

    /**
     * Used by DuoNative developers to set a header view as the first element in the Navigation Pane's
     * listView.
     * The view should be submitted as one that is not changing.  This will be
     * created once for the lifetime of the activity.
     * @param view The view generated based on the status
     */
    void setHeaderView(View view);

    /**
     * Used by DuoNative developers to set a footer view as the last element in the Navigation Pane's
     * listView.
     * The view should be submitted as one that is not changing.  This will be
     * created once for the lifetime of the activity.
     * @param view The view generated based on the status
     */
    void setFooterView(View view);
}
