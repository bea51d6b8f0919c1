/*
 * Event object with no fields, where its type alone is the signal.
 */
package com.ixneren.dxkt.modules.discovery.event

class SpeechSynthesizerSuccessEvent
