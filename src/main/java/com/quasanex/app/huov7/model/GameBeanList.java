/*
 * Response envelope whose data is a plain list of GameBean records.
 */
package com.quasanex.app.huov7.model;

import java.util.List;

public class GameBeanList extends ResultEnvelope<List<GameBean>> {
}
