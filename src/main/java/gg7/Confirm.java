/*
 * Asks the user to confirm quitting. The constructor lays out a label across two grid columns
 * above ok and cancel buttons and then shows the frame, so creating an instance is enough. The ok
 * button ends the whole program, and any other source only disposes this window.
 */
package gg7;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

//The user wants to quit, so this window shows to confirm the quit request.
public class Confirm extends JFrame implements ActionListener
{
    JLabel              txt ;
    JButton             ok ;
    JButton             ccl ; // cancel

    public Confirm()
    {
        // Closing the window acts like cancel: only this frame goes away.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setSize(400, 100);
        setLocation(300, 250);

        Container wd = this.getContentPane ();
        wd.setLayout(new GridBagLayout ());
        GridBagConstraints gc = new GridBagConstraints ();
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1;
        gc.weighty = 1;
        gc.insets = new Insets(3,3,3,3);

        // The label spans both columns of row 0. The same constraints object is reused, so gridx
        // stays 0 for ok and is set to 1 before cancel is added.
        gc.gridwidth = 2;
        gc.gridy = 0;
        gc.gridx = 0;
        txt = new JLabel("are you sure you want to quit the application?");
        txt.setHorizontalAlignment(JLabel.CENTER);
        wd.add(txt, gc);

        gc.gridwidth = 1;
        gc.gridy = 1;
        ok = new JButton("ok");
        ok.addActionListener(this);
        wd.add(ok, gc);
        gc.gridx = 1;
        ccl = new JButton("cancel");
        ccl.addActionListener(this);
        wd.add(ccl,gc);

        setVisible(true);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == ok)
            System.exit(0);
        else
            this.dispose();
    }

}
