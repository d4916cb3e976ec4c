package config;

/** The app's channel, and the one channel where room lotteries and gift notices are not shown. */
public class ChannelConfig {
    public static String currentChannel = AppConfig2.channel;
    public static String restrictedChannel = "";
}
