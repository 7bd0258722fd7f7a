/*
 * An empty class with no fields, methods or supertype beyond Object.
 */
package com.example.administrator.kuruibao.adapter;

public class PingFenAdapter {
}
