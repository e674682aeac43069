package gg7;

import java.awt.Color;

//This class contains all the constants we need, mostly for drawing the game components on screen
public class Constants 
{   
    /**
     * Overwritten by Main.onStart with 2, 3 or 4 before any Model is built; Model sizes its team
     * dimension from it.
     */
    public static int tm = 4;   // number of teams
    /**
     * Set to 1 or 2 by Main.onStart and used as a divisor in Model.mc, so it must never be 0.
     */
    public static int ms = 2;   // maintainer factor
    
    public static final int mps = 15;   // max. nr. of projects in startup portfolio
    public static final int al = 100;   // game length in years
    public static final int ln = 6;     // number of project lines per year
    public static final int pp = 5;     // portfolio's in current state
    public static final int sgm = 9;    // number of systems
    public static final int pt = 5;     // number of project types
    public static final int mm = 3;     // maintenance mode
    public static final int lcl = 5;    // end of a life cycle
    public static final int sfp = 12;   // scale factor for projects
    public static final int apc = 9;    // amount of systems per card
    public static final int apr = 30;   // amount of project umbrela spaces (must b multiple of tm)
    public static final int msp = 3;    // amount of systems per pile
    public static final int mnp = 6;    // nr of systems per scale factor (should be int)

    public static final String[] nm = {"red", "yellow", "green", "blue"}; // team names
    public static final Color[] clr = {Color.red, Color.yellow, Color.green, Color.blue}; // team colors
    public static final String[] tn = {"defensive", "offensive", "anticipative", "migration", "renewal"}; // project type names

    public static final int[] sp = {2, 1, 0, 0, 1};     // continue to next scale factor
    public static final int[] ep = {5, 5, 5, 2, 3};     // end period length
    public static final int[] np = {3, 4, 5, 2, 2};     // number of projects

    /**
     * A single system alone in its sgm index gives to[1][0][0] = {6}; two systems of the same year
     * give to[2][0][0] = {3}. to[0] is never reached, since a lookup needs at least one system.
     */
    public static final int to [][][][] = { // indexed by the system counts of the first, second and third build-year group, then by the group
        {},
        {{{6}}, {{4,2},{3,2,1},{3,1,1}}, {{4,1}, {3,1,1}}, {{3,1}}},
        {{{3}}, {{2,2},{2,1,1}}, {{2,1}}},
        {{{2}}, {{2,1}}},
        {{{2}}}
    };

    public static final int xc[][] = {
        {0, 2, 5, 15},
        {0, 1, 3, 10},
        {0, 1, 3, 10},
        {0, 1, 3},
        {0, 1, 3}
    };

}
