package v1.Models;

import java.awt.Color;

/**
 * A team of the Game, as chosen on the start-up screen
 */

public class Team {

    /**
     * Team numbers start at 1, in the order of the rows on the start-up screen.
     */
    private int number;
    private Color color;
    private String name;

    public Team(int number, Color color, String name){
        this.number = number;
        this.color = color;
        this.name = name;
    }

}
