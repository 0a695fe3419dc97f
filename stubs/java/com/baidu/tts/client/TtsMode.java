// Stand-in for the Baidu TTS SDK's TtsMode: how speech is synthesised (MIX: online with offline fallback).
package com.baidu.tts.client;

public enum TtsMode { MIX }
