/*
 * Holds one shared GameSettings instance and opens the startup window, passing itself so the view
 * can read the settings.
 */
package v1.Controllers;

import v1.Models.GameSettings;
import v1.Views.View_Startup;

/**
 * Construct the Views
 */

public class ViewController {

    private GameSettings gameSettings = new GameSettings();

    public void showStartup(){
        new View_Startup(this);
    }

    public GameSettings getGameSettings() {
        return gameSettings;
    }
}
