/*
 * Stores game rules as string-keyed values in a map, seeded with MIN_TEAMS 2 and MAX_TEAMS 4 on
 * construction. Values come back as Object, so callers must cast them.
 */
package v1.Models;

import java.util.HashMap;

/**
 * Settings of the Game
 * -> Handles the game rules
 */

public class GameSettings {

    private HashMap<String,Object> hmSettings = new HashMap<>();

    public GameSettings(){
        addSetting("MIN_TEAMS", 2);
        addSetting("MAX_TEAMS", 4);
    }

    /**
     * Adding an existing key replaces its value.
     */
    public void addSetting(String key,Object value){
        hmSettings.put(key,value);
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public Object getSetting(String key){
        if(hmSettings.containsKey(key)){
            return hmSettings.get(key);
        } else {
            return null;
        }
    }

    public boolean removeSetting(String key){
        if(hmSettings.containsKey(key)){
            hmSettings.remove(key);
            return true;
        }
        return false;
    }

}
