/*
 * Constructing Main creates a ViewController and immediately shows the startup window.
 */
package v1;

import v1.Controllers.ViewController;

public class Main {

    private ViewController viewController = new ViewController();

    public static void main(String[] args) {
        new Main();
    }

    public Main(){
        viewController.showStartup();
    }

}
