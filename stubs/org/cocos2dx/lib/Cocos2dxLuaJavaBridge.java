// A stand-in for org.cocos2dx.lib.Cocos2dxLuaJavaBridge, not the real Lua bridge: there is no Lua state;
// callLuaGlobalFunctionWithString prints the global function and the argument the game would receive
// and keeps them, so tests and the start command can read them.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    /** Every call, oldest first, as {function, argument}. */
    public static final List<String[]> calls = Collections.synchronizedList(new ArrayList<String[]>());

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        calls.add(new String[]{luaFunctionName, value});
        System.out.println("callLuaGlobalFunctionWithString " + luaFunctionName + " " + value);
        return 0;
    }
}
