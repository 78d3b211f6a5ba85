/*
 * Renders password group nodes in a tree with the group name and an icon chosen by the group's
 * icon value. The label is blue when the node or any ancestor group is an admin group, and black
 * otherwise. Nodes without a PasswordGroup user object keep the default rendering.
 */
package de.renvofen.helpdesk.client.passwords;

import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.shared.entity.PasswordGroup;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class PasswordGroupTreeCellRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		JLabel label = (JLabel)super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		if(value instanceof DefaultMutableTreeNode){
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)value;
			if(treeNode.getUserObject() instanceof PasswordGroup){
				PasswordGroup passwordGroup = (PasswordGroup)treeNode.getUserObject();
				// An icon value of 3 loads /icons/16x16/password/icons/icon_3.png.
				label.setIcon(IconUtils.loadIcon("/icons/16x16/password/icons/icon_" + passwordGroup.getIcon() + ".png"));
				label.setText(passwordGroup.getName());
				if(!isPathVisible(treeNode)){
					label.setForeground(Color.BLUE);
				}else{
					label.setForeground(Color.BLACK);
				}
			}
		}
		
		return label;
	}

	/**
	 * Walks from the node up toward the root and returns false at the first admin group. It
	 * returns true when it reaches a null user object or the root. Every non-null user object on
	 * the path must be a PasswordGroup, or the cast fails.
	 */
	private boolean isPathVisible(DefaultMutableTreeNode treeNode) {
		if(treeNode.getUserObject()==null){
			return true;
		}else if(((PasswordGroup)treeNode.getUserObject()).isAdmin()){
			return false;
		}
		
		if(treeNode.getParent() != null){
			return isPathVisible((DefaultMutableTreeNode)treeNode.getParent());
		}
		
		return true;
	}
	
}
