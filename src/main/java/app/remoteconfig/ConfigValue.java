/*
 * Exposes one config value as a string, long, double or boolean, plus an int source.
 */
package app.remoteconfig;

public interface ConfigValue {

  public String asString();

  public long asLong();

  public double asDouble();

  public boolean asBoolean();

  int getSource();

}
