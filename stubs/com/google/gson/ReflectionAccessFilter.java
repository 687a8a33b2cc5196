// Stand-in for Gson's ReflectionAccessFilter (only handed around).
package com.google.gson;

public class ReflectionAccessFilter {
}
