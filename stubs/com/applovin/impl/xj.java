// Stand-in for the ad SDK's initialization settings that a client sends to the crash guard.
package com.applovin.impl;

import java.util.List;

public class xj {
    public String b;
    public String c;
    public String d;
    public List<String> e;
    public List<String> f;
    public boolean g;
}
