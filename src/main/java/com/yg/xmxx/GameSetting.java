/*
 * Keeps the player's progress and options in the libGDX Preferences store named "setting",
 * flushing each change to disk at once. Building it through create() seeds a new store with 10
 * diamonds and PlayerEnabled true, then copies the stored flag into Game.player. Missing keys read
 * back as false or 0, so a fresh store has level 0, score 0 and no live grid.
 */
package com.yg.xmxx;

import com.badlogic.gdx.Preferences;

public class GameSetting {
    private String preferencesName;
    private Preferences preferences;

    public static GameSetting create(){
        return new GameSetting();
    }

    private GameSetting(){
    	preferencesName = "setting";
    	preferences = Game.app.getPreferences(preferencesName);
    	// This must be the only isFirstRun() call that acts on its answer, because the call itself
    	// marks the store as run.
    	if(isFirstRun()){
    		setDiamondAmount(10);
    		setPlayerEnabled(true);
    	}
    	if(isPlayerEnabled()){
    		Game.player.setEnabled(true);
    	}else{
    		Game.player.setEnabled(false);
    	}
    }
    
    /**
     * Reads FirstRun, which defaults to false, and then always writes true. The first call on a
     * new store returns true; every later call returns false, even in the same session.
     */
    public boolean isFirstRun(){
    	boolean b = preferences.getBoolean("FirstRun");
    	preferences.putBoolean("FirstRun", true);
    	preferences.flush();
    	return !b;
    }
    
    public void setPlayerEnabled(boolean isEnabled){
    	preferences.putBoolean("PlayerEnabled", isEnabled);
    	preferences.flush();
    }
    
    public boolean isPlayerEnabled(){
    	return preferences.getBoolean("PlayerEnabled");
    }

    public void saveBestScore( long score ) {
        preferences.putLong("BestScore", score);
        preferences.flush();
    }

    public long getBestScore() {
        return preferences.getLong("BestScore");
    }
    public void saveLastScore( long score ) {
        preferences.putLong("LastScore", score);
        preferences.flush();
    }

    public long getLastScore() {
        return preferences.getLong("LastScore");
    }
    
    /**
     * This overwrites the balance, so callers pass the new total: spending 3 of 10 means passing
     * 7.
     */
    public void setDiamondAmount(long amount) {
        preferences.putLong("DiamondAmount", amount);
        preferences.flush();
    }
    /**
     * After this call showPresent() returns false for good, since nothing here clears the flag.
     */
    public void fadePresent(){
    	preferences.putBoolean("fadePresent", true);
        preferences.flush();
    }
    public boolean showPresent(){
    	return !preferences.getBoolean("fadePresent");
    }
    
    public long getDiamondAmount(){
    	return preferences.getLong("DiamondAmount");
    }
    public int getSaveLevel() {
    	return preferences.getInteger("Level");
    }

    public void saveLevel(int level) {
        preferences.putInteger("Level", level);
        preferences.flush();
    }
    public void saveScore( long score ) {
        preferences.putLong("Score", score);
        preferences.flush();
    }

    public long getSaveScore() {
        return preferences.getLong("Score");
    }
    
    public void saveStarGrid( String json ) {
        preferences.putString("StarGrid", json);
        preferences.flush();
    }

    public String getSaveStarGrid() {
        return preferences.getString("StarGrid");
    }
    
    public boolean starGridAlive(){
    	return preferences.getBoolean("StarGridAlive");
    }
    
    public void setStarGridAlive(boolean isAlive){
        preferences.putBoolean("StarGridAlive", isAlive);
        preferences.flush();
    }
}
