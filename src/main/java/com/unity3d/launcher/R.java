package com.unity3d.launcher;

public final class R {
  private R() {}

  public static final class mipmap {
    private mipmap() {}

    public static int app_icon = 0x7f0b0000;

    public static int app_icon_round = 0x7f0b0001;

    public static int ic_launcher_background = 0x7f0b0002;

    public static int ic_launcher_foreground = 0x7f0b0003;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0c0020;

    public static int game_view_content_description = 0x7f0c0029;
  }
}
