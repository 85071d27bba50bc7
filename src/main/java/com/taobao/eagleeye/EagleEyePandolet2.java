/*
 * Empty subclass of PandoletSupport with no members of its own.
 */
package com.taobao.eagleeye;

import com.taobao.pandora.pandolet.domain.PandoletSupport;

public class EagleEyePandolet2 extends PandoletSupport {
}
