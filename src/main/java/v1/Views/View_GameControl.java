/*
 * Window subclass that builds its interface from the constructor through createInterface.
 */
package v1.Views;

public class View_GameControl extends MainView{

    public View_GameControl(){
        createInterface();
    }

    private void createInterface(){

    }
}
