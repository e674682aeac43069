package v1.Views;

import javax.swing.JFrame;

//Main View Abstraction of all Views

public class MainView extends JFrame {

    /**
     * Common JFrame base, so every view is a window of its own.
     */
    public MainView(){}

}
