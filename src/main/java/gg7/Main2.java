/*
 * A second entry point that opens the same Main settings window.
 */
package gg7;

import javax.swing.JFrame;

public class Main2 extends JFrame
{
        Model md;
        History hst;

        public static void main(String[] args)
{

                new Main(); // initialisation
}        

}
