package com.taobao.pandora.pandolet.domain;

/**
 * Stand-in for the Pandora container's pandolet base class (the host that loads EagleEye as a
 * plug-in). It has no members: EagleEyePandolet adds none to it.
 */
public class PandoletSupport {
}
