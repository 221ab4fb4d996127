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
        long best_score = preferences.getLong("BestScore" );
        return best_score;
    }
    public void saveLastScore( long score ) {
        preferences.putLong("LastScore", score);
        preferences.flush();
    }

    public long getLastScore() {
        long best_score = preferences.getLong("LastScore" );
        return best_score;
    }
    
    public void setDiamondAmount(long amount) {
        preferences.putLong("DiamondAmount", amount);
        preferences.flush();
    }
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
    	int best_score = preferences.getInteger("Level" );
        return best_score;
    }

    public void saveLevel(int score) {
        preferences.putInteger("Level", score);
        preferences.flush();
    }
    public void saveScore( long score ) {
        preferences.putLong("Score", score);
        preferences.flush();
    }

    public long getSaveScore() {
        long best_score = preferences.getLong("Score" );
        return best_score;
    }
    
    public void saveStarGrid( String json ) {
        preferences.putString("StarGrid", json);
        preferences.flush();
    }

    public String getSaveStarGrid() {
        String best_score = preferences.getString("StarGrid" );
        return best_score;
    }
    
    public boolean starGridAlive(){
    	return preferences.getBoolean("StarGridAlive");
    }
    
    public void setStarGridAlive(boolean isAlive){
        preferences.putBoolean("StarGridAlive", isAlive);
        preferences.flush();
    }
}
