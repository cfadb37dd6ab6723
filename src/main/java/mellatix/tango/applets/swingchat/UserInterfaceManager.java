/*
 * Lays out the chat window on parent's content pane from three nested GridBagLayout panels: a top
 * panel with parent.controlPanel, a middle panel with the message scroll pane and the user pane,
 * and a bottom panel with the input field and store button. Parent's showBanner, showMenuBar and
 * showUserList flags decide which pieces are added and how many grid rows they span. arrange adds
 * parent's components as they are, so they must be created before it runs, and it replaces the
 * content pane's layout on each call.
 */
package mellatix.tango.applets.swingchat;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 *
 * ユーザインターフェース・マネージャ.
 */

class UserInterfaceManager {
    SwingChat parent;

    public UserInterfaceManager(SwingChat chat)
    {
        parent = chat;
    }
    
    /**
     * Each panel reuses one constraints object for its components; GridBagLayout.setConstraints
     * stores a copy, so later edits to the object do not change components already registered.
     */
    public void arrange()
    {
    ///////////////////////////////////////////////////////////////////////////////////////////
    // top panel 
    ///////////////////////////////////////////////////////////////////////////////////////////
        GridBagLayout topGridbag = new GridBagLayout();
        JPanel topPanel = new JPanel(topGridbag);
        GridBagConstraints topC = new GridBagConstraints();
    
        if (parent.showBanner)
            topC.fill = GridBagConstraints.BOTH;
        else
            topC.fill = GridBagConstraints.NONE;
    
    
        topC.gridx = 1;
        topC.gridy = 1;
        topC.gridwidth = 1;
        topC.gridheight = 3;
        topC.weightx = 1.0;
        topC.weighty = 3.0;
    
        if (parent.showBanner)
        {
        }
    
        if (parent.showMenuBar)
        {
            // The control panel sits in column 1 at the next free row, filling both directions
            // with weight 1.
            topC.fill = GridBagConstraints.BOTH;
            topC.gridx = 1;
            topC.gridy = GridBagConstraints.RELATIVE;
            topC.gridwidth = 1;
            topC.gridheight = 1;
            topC.weightx = 1.0;
            topC.weighty = 1.0;
            topGridbag.setConstraints(parent.controlPanel, topC);
            if (parent.showMenuBar)
                topPanel.add(parent.controlPanel);
        }
        else
        {
            // Without a menu bar nothing goes into the top panel, and the panel is added to the
            // window only when showBanner is set.
            topC.fill = GridBagConstraints.NONE;
        }
    
    ///////////////////////////////////////////////////////////////////////////////////////////
    // middle 
    ///////////////////////////////////////////////////////////////////////////////////////////
        GridBagLayout middleGridbag = new GridBagLayout();
        JPanel middlePanel = new JPanel(middleGridbag);
        GridBagConstraints middleC = new GridBagConstraints();
        // The scroll pane spans 6 columns by 16 rows from the first cell; weightx 6 against the
        // user pane's 1 sends most spare width to the messages.
        middleC.fill = GridBagConstraints.BOTH;
        middleC.gridx = 1;
        middleC.gridy = 1;
        middleC.gridwidth = 6;
        middleC.gridheight = 16;
        middleC.weightx = 6.0;
        middleC.weighty = 16.0;
    
        middleGridbag.setConstraints(parent.textScrollPane, middleC);
        middlePanel.add(parent.textScrollPane);
        middleC.fill = GridBagConstraints.BOTH;
        // RELATIVE puts the user pane in the next column of row 1, to the right of the scroll
        // pane.
        middleC.gridx = GridBagConstraints.RELATIVE;
        middleC.gridy = 1;
        middleC.gridwidth = 1;
        middleC.gridheight = 16;
        middleC.weightx = 1.0;
        middleC.weighty = 16.0;
    
        // These overwrite the width, height and weighty just set, so the user pane is registered
        // as REMAINDER wide and 12 rows tall with weighty 12.
        middleC.gridwidth = GridBagConstraints.REMAINDER;
        middleC.gridheight = 12;
        middleC.weighty = 12.0;
        middleGridbag.setConstraints(parent.userPane, middleC);
        // Constraints are registered either way, but the pane only joins the layout when
        // showUserList is set.
        if (parent.showUserList)
            middlePanel.add(parent.userPane);
    
    ///////////////////////////////////////////////////////////////////////////////////////////
    // bottom (input area)
    ///////////////////////////////////////////////////////////////////////////////////////////    
    
        GridBagLayout bottomGridbag = new GridBagLayout();
        JPanel inputPanel = new JPanel(bottomGridbag);
    
        GridBagConstraints bottomC = new GridBagConstraints();
        // The input field spans 28 columns with weightx 28 against the button's 1, so it takes
        // nearly all the row's width; weighty 0 keeps the row at its preferred height.
        bottomC.fill = GridBagConstraints.BOTH;
    
        bottomC.gridx = 1;
        bottomC.gridy = 1;
        bottomC.gridwidth = 28;
        bottomC.gridheight = 1;
        bottomC.weightx = 28.0;
        bottomC.weighty = 0.0;
        bottomGridbag.setConstraints(parent.inputField, bottomC);
    
        inputPanel.add(parent.inputField);
    
        bottomC.gridx = GridBagConstraints.RELATIVE;
        bottomC.gridy = 1;
        bottomC.gridwidth = 1;
        bottomC.gridheight = 1;
        bottomC.weightx = 1.0;
        bottomC.weighty = 0.0;
    
        bottomGridbag.setConstraints(parent.storeButton, bottomC);
    
        inputPanel.add(parent.storeButton);
    
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////
    // gridbag layout
    ///////////////////////////////////////////////////////////////////////////////////////////    
    
        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
    
        parent.getContentPane().setLayout(gridbag);
    
        // The top panel is 2 rows tall with weighty 2 when the banner is shown, otherwise 1 row
        // with weighty 1.
        if (parent.showBanner || parent.showMenuBar)
        {
            c.fill = GridBagConstraints.BOTH;
            c.gridx = 1;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 2;
            c.weightx = 1.0;
            c.weighty = 2.0;
    
            if (!parent.showBanner)
            {
                c.gridwidth = 1;
                c.gridheight = 1;
                c.weightx = 1.0;
                c.weighty = 1.0;
            }
    
            gridbag.setConstraints(topPanel, c);
            parent.getContentPane().add(topPanel);
        }
    
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 1;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.gridheight = 18;
    
        // Without a banner the middle panel spans 22 rows instead of 18.
        if (!parent.showBanner)
            c.gridheight = 22;
    
    
        c.weightx = 1.0;
        // With the top panel at weighty 2 or 1 and the input panel at 0, the middle panel's 10
        // takes most of any extra height.
        c.weighty = 10.0;
        gridbag.setConstraints(middlePanel, c);
        parent.getContentPane().add(middlePanel);
    
    
    
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 1;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        // Zero weighty keeps the input row at its preferred height when the window grows.
        c.weighty = 0.0;
        gridbag.setConstraints(inputPanel, c);
    
        parent.getContentPane().add(inputPanel);
    
    }
    
}
