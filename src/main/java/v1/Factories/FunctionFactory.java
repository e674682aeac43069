package v1.Factories;

import java.awt.Color;
import java.util.Random;

/**
 * Shared helper functions for the views
 */

public class FunctionFactory {

    private static Random random = new Random();

    /**
     * Gives each team row a colour of its own choosing, one random value per channel.
     */
    public static Color randomColor(){
        return new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

}
