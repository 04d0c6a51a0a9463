CREATE TABLE IF NOT EXISTS srv_logs_chat (player TEXT, message TEXT, time BIGINT, project TEXT, server TEXT);
CREATE TABLE IF NOT EXISTS srv_logs_command (player TEXT, command TEXT, time BIGINT, project TEXT, server TEXT);
CREATE TABLE IF NOT EXISTS srv_logs_commandblock (player TEXT, action TEXT, x INT, y INT, z INT, world TEXT, command TEXT, time BIGINT, project TEXT, server TEXT);
CREATE TABLE IF NOT EXISTS srv_logs_login (player TEXT, action TEXT, ip TEXT, time BIGINT, project TEXT, server TEXT);
CREATE TABLE IF NOT EXISTS srv_logs_other (player TEXT, action TEXT, message TEXT, time BIGINT, project TEXT, server TEXT);
