/*
 * Keeps a NavigationPane menu in step with a tree of NavTreeNode objects, so callers work with
 * nodes and ids rather than menu items. The first update renders the whole tree into the empty
 * menu. Later updates walk the tree against the existing items with needRerender: when every id
 * lines up, the items are only refreshed in place, and otherwise a new menu is built and swapped
 * in. Each rendered item and its node point at each other through setData and node.tag. The shared
 * update listener uses that tag to push later name, icon and badge changes to the item, and clicks
 * use the item's data to find the node again.
 */
package com.amazon.pim.platform.widget;

import amazon.widget.NavigationPane;
import amazon.widget.NavigationPaneMenu;
import amazon.widget.NavigationPaneMenuItem;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.amazon.pim.platform.R;
import com.amazon.pim.platform.api.NavigationPaneInterface;

import java.util.List;

public class PlatNavigationPane implements NavigationPaneInterface {

	/**
	 * The tag is the interface's class name, not this class's.
	 */
	private static final String TAG = NavigationPaneInterface.class.getName();
	
	private NavigationPane.OnNavigationMenuItemClickListener mListener;
	private final Context mContext;
	private NavigationPane mNavPane;
	private OnNodeUpdateListener mNodeUpdateListener;
	private View mHeader;
	private View mFooter;
	
	
	
	public PlatNavigationPane(Context context, String title) {
		mContext = context;
		NavigationPane.NavigationPaneConfiguration navConfig = new NavigationPane.NavigationPaneConfiguration();
        navConfig.setApplicationTitle(title);
        navConfig.setVisibleChildLimit(0);
		mNavPane = new NavigationPane(context, navConfig);
		mNavPane.setBackgroundColor(context.getResources().getColor(R.color.nav_pane_bgcolor));
		// Starting with an empty menu is what makes the first update render straight into it
		// instead of comparing.
		mNavPane.setMenu(new NavigationPaneMenu());
		// One listener is shared by every rendered node and casts node.tag to a menu item, so it
		// only works for nodes that addItem or needRerender has tagged. Check status changes are
		// not passed on.
		mNodeUpdateListener = new OnNodeUpdateListener() {
			
			@Override
			public void onUpdateName(NavTreeNode node) {
				((NavigationPaneMenuItem)node.tag).setTitle(node.name);
			}
			
			@Override
			public void onUpdateIcon(NavTreeNode node) {
				((NavigationPaneMenuItem)node.tag).setIcon(node.icon);				
			}
			
			@Override
			public void onUpdateBadgeText(NavTreeNode node) {
				((NavigationPaneMenuItem)node.tag).setBadgeText(node.badgeText);				
			}

			@Override
			public void onUpdateCheckStatus(NavTreeNode node) {				
			}
			
		}; 
	}

	@Override
	public View getContentView() {
		return mNavPane;
	}

	@Override
	public void setHeaderView(View header) {
		mHeader = header;
		// A null header is stored but not handed to the pane, so the pane keeps whatever header it
		// already showed.
		if (header != null)
			mNavPane.setHeader(header);
	}

	@Override
	public void setFooterView(View footer) {
		mFooter = footer;
		if (footer != null)
			mNavPane.setFooter(footer);
	}

	/**
	 * Headers are flattened into the same menu, while items with children get a submenu. For
	 * example, [Header A with x, y; Item z] yields the flat rows A, x, y, z. A node type without a
	 * case adds nothing.
	 */
	private void renderNodes(List<NavTreeNode> list, NavigationPaneMenu menu) {
		for (NavTreeNode node : list) {
			switch (node.type) {
			case Header:
				menu.addItem(node.name, NavigationPaneMenu.MenuItemType.GROUP_HEADER, node.id);
				renderNodes(node.getNodes(), menu);
				break;
			case Item:
				// An Item with children is shown like an ExpandableItem; one without children is a
				// plain entry.
				if (node.hasNodes()) {
					addMenu(menu, node);
				} else {
					addItem(menu, node);
				}
				break;
			case ExpandableItem:
				addMenu(menu, node);
				break;
			case Button:
				addItem(menu, node);
				break;
			case VirtualItem:
				addItem(menu, node);
				break;
			}
		}
	}

	private void addMenu(NavigationPaneMenu menu, NavTreeNode node) {
		NavigationPaneMenuItem item = addItem(menu, node);
		// The parent item has to exist before its submenu can be created and filled recursively.
		NavigationPaneMenu subMenu = item.createSubMenu();
		renderNodes(node.getNodes(), subMenu);
	}

	/**
	 * Only normal items are linked to their node. Group header rows get no data or tag, so a click
	 * on one carries a null node.
	 */
	private NavigationPaneMenuItem addItem(NavigationPaneMenu menu, NavTreeNode node) {
		NavigationPaneMenuItem item = menu.addItem(node.name, NavigationPaneMenu.MenuItemType.NORMAL, node.id);
		item.setBadgeText(node.badgeText);
		item.setCheckable(node.checkable);
		if (node.checkable) {
			item.setChecked(node.checked);
		}
		if (node.icon != null) {
			item.setIcon(node.icon);
		}
		item.setData(node);
		node.tag = item;
		node.setOnNodeUpdateListener(mNodeUpdateListener);
		return item;
	}

	@Override
	public boolean update(NavTreeNode root) {
		List<NavTreeNode> list = root.getNodes();
		NavigationPaneMenu currentMenu = mNavPane.getMenu();
		
		if (currentMenu.size() == 0) {
			renderNodes(list, currentMenu);
		} else if (needRerender(list, currentMenu, 0)) {
			NavigationPaneMenu menu = new NavigationPaneMenu();
			renderNodes(list, menu);
			mNavPane.setMenu(menu);
		}
		return true;
	}

	/**
	 * Compare menu with the node list.
	 * @param list nodes from menu item
	 * @param currentMenu current menu
	 * @param menuStart Start position of currentMenu
	 * @return true if menus need to be re-rendered.
	 * Use recursive call to loop through menu items. 
	 */
	private boolean needRerender(List<NavTreeNode> list,
			NavigationPaneMenu currentMenu, int menuStart) {
		// menuIndex tracks the position in the flat menu, because a header's children sit in the rows
		// right after it. For [Header A(x,y), Item z] from 0, A is at 0, the recursive call checks
		// x and y at 1 and 2, menuIndex then gains 2, and the loop step puts z at 3.
		int size = list.size();
		int menuSize = currentMenu.size();
		int menuIndex = menuStart;
		for (int index = 0; index < size; index++, menuIndex++) {
			// Running out of menu rows before the nodes end means the tree has grown.
			if (menuIndex >= menuSize) {
				return true;
			}

			// These two are same menu item.
			NavTreeNode node = list.get(index);
			NavigationPaneMenuItem item = currentMenu.getItem(menuIndex);

			// Matching items are refreshed as a side effect, so a walk that later returns true has
			// already changed earlier items; the new menu replaces them anyway.
			if (needRerender(node, item)) {
				return true;
			}

			if (node.hasNodes()) {
				if (node.type == NavTreeNode.NodeType.Header) {
					List<NavTreeNode> headerNodes = node.getNodes();
					if (needRerender(headerNodes, currentMenu, menuIndex + 1)) {
						return true;
					}
					// Skips the rows of the header's children so that the loop step lands on the
					// next sibling.
					menuIndex += headerNodes.size();
				} else if (!item.hasSubMenu()) {
					// A node with children whose item has no submenu means the menu was built from
					// a different shape.
					return true;// internal error;
				} else {
					if (needRerender(node.getNodes(), item.getSubMenu(), 0)) {
						return true;
					}
				}
			}
		}
		// Rows left after the last node mean the tree has shrunk. Rows after a header's children
		// belong to its next siblings, so only a walk over a whole menu checks for them.
		return menuStart == 0 && menuIndex < menuSize;
	}
	
	/**
	 * @param node
	 * @param item
	 * @return false if they are considered same. 
	 */
	private boolean needRerender(NavTreeNode node, NavigationPaneMenuItem item) {
		boolean result;
		// Items are matched by id alone. With the same id, a new name, badge or icon is copied
		// onto the item instead of forcing a rebuild, and the checked state is not refreshed.
		if (node.id != item.getItemId()) {
			result = true;
		} else {
			item.setTitle(node.name);
			item.setBadgeText(node.badgeText);
			item.setIcon(node.icon);
			item.setData(node);
			node.tag = item;
			node.setOnNodeUpdateListener(mNodeUpdateListener);
			result = false;
		}
		return result;
	}

	@Override
	public void setOnNavigationPaneClickListener(
			final OnClickListener listener) {
		// Null clears the handler. Otherwise a click reaches the listener only when the item's
		// data is an enabled node; header rows and disabled nodes return true without calling it.
		if (listener == null) {
			mListener = null;
		} else {
			mListener = new NavigationPane.OnNavigationMenuItemClickListener() {

				// All the menu item clicks come here.
				public boolean onNavigationMenuItemClick(NavigationPaneMenuItem item, View v) {
					boolean result = true;
					NavTreeNode node = (NavTreeNode) item.getData();
					if (node != null && !node.disabled) {
						result = listener.onClick(node, v);
					}
					return result;
				}
			};
		}
		if (mNavPane != null)
			mNavPane.setOnNavigationMenuItemClickListener(mListener);
	}

	@Override
	public boolean scrollToItem(long id) {
		NavigationPaneMenuItem item = mNavPane.getMenu().findItemById(id);
		if (item != null) {
			mNavPane.scrollToItem(item, true);
		}
		// Returns true only when an item with that id was found and scrolled to.
		return item != null;
	}

	/**
	 * Logs a node and its descendants depth first, putting a dash before nodes that have children
	 * and a separator line before headers.
	 */
	private void print(NavTreeNode node) {
		StringBuilder sb = new StringBuilder();
		if (node.type == NavTreeNode.NodeType.Header) {
			Log.d(TAG, "----HEADER-----"); 
		}
		if (node.hasNodes()) {
			sb.append('-');
		}
		sb.append(node.level).append(":").append(node.id).append('=')
				.append(node.name).append(',').append(node.headerId)
				.append(",checkable=").append(node.checkable).append(',')
				.append(node.checked).append(",icon=")
				.append(node.icon);
		Log.d("test", sb.toString());
		if (node.hasNodes()) {
			for (NavTreeNode child : node.getNodes()) {
				print(child);
			}
		}

	}

	/**
	 * Logs each menu item and, recursively, its submenu, with the same dash marker.
	 */
	private void print(NavigationPaneMenu menu) {
		int size = menu.size();
		for (int i = 0; i < size; i++) {
			NavigationPaneMenuItem item = menu.getItem(i);
			StringBuilder sb = new StringBuilder();
			if (item.hasSubMenu()) {
				sb.append("-");
			}
			sb.append(item.getItemId()).append("=").append(item.getTitle())
					.append(",").append(item.getCustomLayoutResourceId());
			Log.d(TAG, sb.toString());
			if (item.hasSubMenu()) {
				print(item.getSubMenu());
			}
		}
	}

	@Override
	public void collapseAll() {
	}

	@Override
	public boolean expand(long id) {
		NavigationPaneMenuItem item = mNavPane.getMenu().findItemById(id);
		// False when no item has this id; otherwise whatever the pane reports for expanding the
		// group.
		return item != null? mNavPane.expandGroup(item) : false;
	}
	
	@Override
	public boolean collapse(long id) {
		NavigationPaneMenuItem item = mNavPane.getMenu().findItemById(id);
		return item != null ? mNavPane.collapseGroup(item) : false;
	}

}
