// Stand-in for Easy Magic's server config: the reroll costs, changeable while the game runs.
package fuzs.easymagic.config;

public class ServerConfig {
    public int rerollExperiencePointsCost = 5;
    public int rerollCatalystCost = 1;
}
