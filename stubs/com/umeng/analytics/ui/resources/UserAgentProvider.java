// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): an entry of a session's agent list.
package com.umeng.analytics.ui.resources;

public class UserAgentProvider {
}
