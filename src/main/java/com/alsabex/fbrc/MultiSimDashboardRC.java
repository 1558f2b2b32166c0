package com.alsabex.fbrc;

public interface MultiSimDashboardRC {
}
